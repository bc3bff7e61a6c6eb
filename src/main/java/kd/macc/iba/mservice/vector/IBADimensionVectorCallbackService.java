/*
 * Callback contract for dimension vectors: a state update and a search, both taking a JSON string.
 */
package kd.macc.iba.mservice.vector;

public interface IBADimensionVectorCallbackService {
    void dataState(String params);

    String searchCallbackData(String params);
}
