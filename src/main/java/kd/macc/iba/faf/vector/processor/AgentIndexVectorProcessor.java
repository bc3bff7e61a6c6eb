/*
 * Runs the vector callbacks against iba_index records.
 */
package kd.macc.iba.faf.vector.processor;

public class AgentIndexVectorProcessor extends AbstractAgentVectorProcessor {
    public AgentIndexVectorProcessor() {
        super("iba_index");
    }
}
