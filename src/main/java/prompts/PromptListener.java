package prompts;

/**
 * Receives the positive answer of a confirmation prompt.
 */
public interface PromptListener {
    void onConfirmed();
}
