/*
 * Exercises the task service on example data, with tasks 1 and 2 registered before each test. The
 * tests cover the running state after registration, ending a task by update and manual failure of
 * several tasks. They also cover a batch update with mixed states and requests that must fail
 * without changing stored tasks.
 */
package kd.macc.iba.mservice.task;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mservice.ServiceHost;

class IBATaskManagementServiceImplTest {
    private final IBATaskManagementServiceImpl service = new IBATaskManagementServiceImpl();

    @BeforeEach
    void registerTwoTasks() throws IOException {
        ServiceHost.load("example/data.json");
        assertTrue(service.registerTask("{\"taskId\":1,\"name\":\"a\"}").getSuccess());
        assertTrue(service.registerTask("{\"taskId\":2}").getSuccess());
    }

    /**
     * Queries one task and returns the first array element.
     */
    private DynamicObject task(long id) {
        return service.queryTask("{\"taskIds\":[" + id + "]}").getData()[0];
    }

    @Test
    void registeredTaskIsRunning() {
        assertEquals("1", task(2).getString("execstatus"));
        assertNotNull(task(2).get("beginexectime"));
    }

    @Test
    void updateEndsTask() {
        // Status 2 is not RUNNING, so the update sets the end time.
        service.updateTaskStatus("{\"taskId\":1,\"status\":\"2\",\"logInfo\":\"done\"}");
        assertEquals("done", task(1).getString("loginfo"));
        assertNotNull(task(1).get("endexectime"));
    }

    @Test
    void manualFailMarksEveryTask() {
        // Expects every listed task to end with status 3.
        service.manualFail(Arrays.asList(1L, 2L));
        assertEquals("3", task(1).getString("execstatus"));
        assertEquals("3", task(2).getString("execstatus"));
    }

    @Test
    void batchUpdateSavesEveryItem() {
        service.batchUpdateTaskStatus("{\"tasks\":[{\"taskId\":1,\"status\":\"3\"},{\"taskId\":2,\"status\":\"1\",\"logInfo\":\"y\"}]}");
        assertEquals("3", task(1).getString("execstatus"));
        assertEquals("y", task(2).getString("loginfo"));
        // Task 2 moved to status 1, RUNNING, so it still has no end time.
        assertNull(task(2).get("endexectime"));
    }

    @Test
    void badRequestsFailAndSaveNothing() {
        assertEquals("任务1已注册。", service.registerTask("{\"taskId\":1}").getMessage());
        assertEquals("任务9不存在。", service.updateTaskStatus("{\"taskId\":9,\"status\":\"2\"}").getMessage());
        assertEquals("任务状态7不存在。", service.updateTaskStatus("{\"taskId\":1,\"status\":\"7\"}").getMessage());
        assertEquals("400", service.queryTask("{\"taskIds\":[]}").getCode());
        // Task 9 fails the check, so the valid update for task 1 in the same batch is not saved
        // either.
        assertEquals("400", service.batchUpdateTaskStatus("{\"tasks\":[{\"taskId\":1,\"status\":\"2\"},{\"taskId\":9,\"status\":\"2\"}]}").getCode());
        // Task 1 keeps its name and its running state after the failed re-registration and the
        // failed updates above.
        assertEquals("a", task(1).getString("name"));
        assertEquals("1", task(1).getString("execstatus"));
    }
}
