/*
 * Callback contract for index vectors: a state update and a search, both taking a JSON string.
 */
package kd.macc.iba.mservice.vector;

public interface IBAIndexVectorCallbackService {
    void indexDataState(String data);

    String searchIndexCallbackData(String data);
}
