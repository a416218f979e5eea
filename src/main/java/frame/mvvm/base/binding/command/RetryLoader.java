package frame.mvvm.base.binding.command;

/**
 * A bound command (the retry click): execute() runs its action.
 */
public class RetryLoader<T> {
    private final Action action;

    public RetryLoader(Action action) {
        this.action = action;
    }

    public void execute() {
        // With a null action execute() does nothing; the constructor accepts null.
        if (action != null) {
            action.call();
        }
    }

    public interface Action {
        void call();
    }
}
