package billing

/** Where a purchase of the premium product stands. */
enum class PurchaseResult {
    NOT_PURCHASED,
    PENDING,
    PURCHASED,
}
