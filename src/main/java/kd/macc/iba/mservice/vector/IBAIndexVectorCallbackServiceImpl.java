/*
 * Forwards index-vector callback strings unchanged to its own processor and returns the search
 * result directly.
 */
package kd.macc.iba.mservice.vector;

import kd.macc.iba.faf.vector.processor.AgentIndexVectorProcessor;

public class IBAIndexVectorCallbackServiceImpl implements IBAIndexVectorCallbackService {

    /**
     * Created once per service instance and shared by both callback methods.
     */
    private final AgentIndexVectorProcessor vectorProcessor = new AgentIndexVectorProcessor();

    @Override
    public void indexDataState(String data) {
        vectorProcessor.dataStateCallback(data);
    }

    @Override
    public String searchIndexCallbackData(String data) {
        return vectorProcessor.searchCallback(data);
    }
}
