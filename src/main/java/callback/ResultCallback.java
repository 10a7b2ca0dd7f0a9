/*
 * Callback that receives a success flag together with a typed result.
 */
package callback;

public interface ResultCallback<T> {

    void onResult(Boolean success, T result);
}
