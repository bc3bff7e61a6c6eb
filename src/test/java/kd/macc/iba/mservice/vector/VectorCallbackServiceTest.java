package kd.macc.iba.mservice.vector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.mservice.ServiceHost;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class VectorCallbackServiceTest {
    @BeforeEach
    void loadExample() throws IOException {
        ServiceHost.load("example/data.json");
    }

    private static Object state(String entityName, long id) {
        return BusinessDataServiceHelper.loadSingleFromCache(id, entityName).get("vectorstate");
    }

    @Test
    void dimensionStateIsSavedAndSearchReturnsHitsInOrder() {
        IBADimensionVectorCallbackServiceImpl service = new IBADimensionVectorCallbackServiceImpl();
        service.dataState("{\"ids\":[1,3,99],\"state\":\"2\"}");
        assertEquals("2", state("iba_dimension", 1));
        assertNull(state("iba_dimension", 2));
        assertEquals("2", state("iba_dimension", 3));
        assertEquals("[{\"id\":3,\"number\":\"product\",\"name\":\"产品\"},{\"id\":1,\"number\":\"org\",\"name\":\"组织\"}]",
                service.searchCallbackData("{\"ids\":[3,99,1]}"));
    }

    @Test
    void indexStateIsSavedAndSearchReturnsHits() {
        IBAIndexVectorCallbackServiceImpl service = new IBAIndexVectorCallbackServiceImpl();
        service.indexDataState("{\"ids\":[12],\"state\":\"1\"}");
        assertEquals("1", state("iba_index", 12));
        assertEquals("[{\"id\":12,\"number\":\"iba_fact_cost\",\"name\":\"营业成本\"}]", service.searchIndexCallbackData("{\"ids\":[12]}"));
    }
}
