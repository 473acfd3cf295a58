package app.home;

/**
 * The screen that hosts a LanguageAdapter (LanguageActivity). A tapped row hands its position to
 * it through OptionClickListener.
 */
public interface LanguageListener {
}
