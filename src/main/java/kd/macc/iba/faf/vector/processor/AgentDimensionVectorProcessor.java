/*
 * Runs the vector callbacks against iba_dimension records.
 */
package kd.macc.iba.faf.vector.processor;

public class AgentDimensionVectorProcessor extends AbstractAgentVectorProcessor {
    public AgentDimensionVectorProcessor() {
        super("iba_dimension");
    }
}
