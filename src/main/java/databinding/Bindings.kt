package databinding

/** The binding of the rate-us sheet, under the name its listeners use. */
typealias RateUsDialogBinding = app.databinding.RateUsDialogBinding

/** The rate-us filter dialog's binding, which holds the app icon. */
typealias AppIconBinding = app.databinding.RateUsFilterBinding
