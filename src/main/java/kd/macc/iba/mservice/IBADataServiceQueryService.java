/*
 * Service contract that returns a data service's data as a string, given a data service id and a
 * parameter map.
 */
package kd.macc.iba.mservice;

import java.util.Map;

import kd.bos.mservice.result.ServiceResult;

public interface IBADataServiceQueryService {
    ServiceResult<String> getDataServiceData(Long dataServiceId, Map<String, Object> paramMap);
}
