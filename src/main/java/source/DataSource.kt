package source

/** Where the SDK's settings were last read from: the bundled properties or remote config. */
enum class DataSource {
    LOCAL,
    REMOTE,
}
