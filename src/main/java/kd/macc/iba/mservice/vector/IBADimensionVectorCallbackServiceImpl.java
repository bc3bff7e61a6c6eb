/*
 * Forwards dimension-vector callback strings unchanged to a processor and returns its search
 * result as is.
 */
package kd.macc.iba.mservice.vector;

import kd.macc.iba.faf.vector.processor.AgentDimensionVectorProcessor;

public class IBADimensionVectorCallbackServiceImpl implements IBADimensionVectorCallbackService {

    /**
     * Both callbacks share this single processor, which is created along with the service.
     */
    private final AgentDimensionVectorProcessor vectorProcessor = new AgentDimensionVectorProcessor();

    @Override
    public void dataState(String params) {
        vectorProcessor.dataStateCallback(params);
    }

    @Override
    public String searchCallbackData(String params) {
        return vectorProcessor.searchCallback(params);
    }
}
