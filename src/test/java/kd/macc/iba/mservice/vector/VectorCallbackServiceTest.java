/*
 * Checks both vector callback services: a state callback saves the state on each listed record and
 * skips unknown ids, and a search returns hits in request order. Stored states are read back
 * through data services 105 and 106 of the example data.
 */
package kd.macc.iba.mservice.vector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.mservice.ServiceHost;
import kd.macc.iba.mservice.IBADataServiceQueryServiceImpl;

class VectorCallbackServiceTest {
    @BeforeEach
    void loadExample() throws IOException {
        ServiceHost.load("example/data.json");
    }

    /**
     * Reads the saved states back through the data service query rather than by loading records.
     */
    private static String states(long dataServiceId) {
        return new IBADataServiceQueryServiceImpl().getDataServiceData(dataServiceId, null).getData();
    }

    @Test
    void dimensionStateIsSavedAndSearchReturnsHitsInOrder() {
        IBADimensionVectorCallbackServiceImpl service = new IBADimensionVectorCallbackServiceImpl();
        service.dataState("{\"ids\":[1,3,99],\"state\":\"2\"}");
        // Ids 1 and 3 get state 2, the record listed between them keeps null, and id 99 is
        // ignored.
        assertTrue(states(105).endsWith("[[\"org\",\"2\"],[\"bizdate\",null],[\"product\",\"2\"]]}"));
        // A search for [3, 99, 1] returns record 3 before record 1 and leaves out 99.
        assertEquals("[{\"id\":3,\"number\":\"product\",\"name\":\"产品\"},{\"id\":1,\"number\":\"org\",\"name\":\"组织\"}]",
                service.searchCallbackData("{\"ids\":[3,99,1]}"));
    }

    @Test
    void indexStateIsSavedAndSearchReturnsHits() {
        IBAIndexVectorCallbackServiceImpl service = new IBAIndexVectorCallbackServiceImpl();
        service.indexDataState("{\"ids\":[12],\"state\":\"1\"}");
        assertTrue(states(106).endsWith("[[\"iba_fact_revenue\",null],[\"iba_fact_cost\",\"1\"]]}"));
        assertEquals("[{\"id\":12,\"number\":\"iba_fact_cost\",\"name\":\"营业成本\"}]", service.searchIndexCallbackData("{\"ids\":[12]}"));
    }
}
