package app.executors

/**
 * The kind of ad a request asks for (a banner of some size, or a native layout); each kind is a
 * subclass carrying its own settings.
 */
abstract class AdType
