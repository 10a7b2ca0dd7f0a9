/*
 * Declares running a Task and returning a result of the task's type.
 */
package executor;

import androidx.annotation.Keep;

@Keep
public interface TaskRunner {

    <T> T runTask(Task<T> task);

    interface Task<T> {
        T execute();
    }
}
