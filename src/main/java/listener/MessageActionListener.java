package listener;

import android.view.View;

/**
 * Receives the actions a user takes on one chat message: the code says which (1 resend, 2 long
 * press, 3 copy), the view is the one acted on. Returns true when the action was handled.
 */
public interface MessageActionListener<T> {
    boolean onMessageMenuAction(int action, View view, T message);
}
