/*
 * Task management contract. Register, update, batch update and query take a JSON request string,
 * manual fail takes a list of task ids, and cancel, retry and the existence check take a JSON
 * string. Each returns a generic service result.
 */
package kd.macc.iba.mservice.task;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.GenericServiceResult;

public interface IBATaskManagementService {
    GenericServiceResult<String> registerTask(String requestJson);
    GenericServiceResult<String> updateTaskStatus(String requestJson);
    GenericServiceResult<DynamicObject[]> queryTask(String requestJson);
    GenericServiceResult<String> manualFail(List<Long> taskIds);
    GenericServiceResult<String> cancelTask(String jsonData);
    GenericServiceResult<String> retryTask(String jsonData);
    GenericServiceResult<String> isExist(String jsonData);
    GenericServiceResult<String> batchUpdateTaskStatus(String requestJson);
}
