/*
 * Checks the data service query end to end against example data loaded before each test. The cases
 * are a filtered and aggregated data model, an index calculation with a date column, an index
 * model and the error messages for a missing service and an unset dimension. Each data test
 * matches only the end of the returned string, covering the last columns and the rows.
 */
package kd.macc.iba.mservice;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.mservice.ServiceHost;
import kd.bos.mservice.result.ServiceResult;

class IBADataServiceQueryServiceImplTest {
    private final IBADataServiceQueryServiceImpl service = new IBADataServiceQueryServiceImpl();

    @BeforeEach
    void loadExample() throws IOException {
        ServiceHost.load("example/data.json");
    }

    /**
     * Fails with the service message when the result is not successful, so a broken call shows its
     * reason.
     */
    private String data(long dataServiceId, Map<String, Object> paramMap) {
        ServiceResult<String> result = service.getDataServiceData(dataServiceId, paramMap);
        assertTrue(result.isSuccess(), result.getMessage());
        return result.getData();
    }

    @Test
    void dataModelIsFilteredGroupedAndSummed() {
        // Expects one row per product for org A with the summed amount: 300 for P1 and 50 for P2.
        assertTrue(data(101, Collections.singletonMap("org", "A")).endsWith("[\"amount\",\"金额\",\"number\",false]],\"rows\":[[\"A\",\"P1\",300],[\"A\",\"P2\",50]]}"));
    }

    @Test
    void indexCalculationKeepsItsDateColumn() {
        // Expects the value column captioned with the index name and the dates written as text in
        // the rows.
        assertTrue(data(102, null).endsWith("[\"bizdate\",\"bizdate\",\"date\",false],[\"value\",\"营业收入\",\"number\",false]],"
                + "\"rows\":[[\"A\",\"2026-01-31\",100.5],[\"A\",\"2026-02-28\",120]]}"));
    }

    @Test
    void indexModelShowsIndexNames() {
        assertTrue(data(103, Collections.singletonMap("org", "A")).endsWith("\"rows\":[[\"营业收入\",\"A\",220],[\"营业成本\",\"A\",150]]}"));
    }

    @Test
    void unknownServiceAndEmptyDimensionSettingAreErrors() {
        // An id without a service record gives a fixed message. Service 104 leaves a dimension
        // without a value, so fillDimensionSetting's message comes back as a business exception
        // message.
        assertEquals("对应的数据服务数据已不存在。", service.getDataServiceData(999L, null).getMessage());
        assertTrue(service.getDataServiceData(104L, null).getMessage().contains("KDBizException: 维度org没有设置值。"));
    }
}
