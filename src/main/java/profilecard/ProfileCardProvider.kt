package profilecard

/**
 * The profile card feature: looked up in Koin before its screen (ProfileCardKey) is opened, as
 * ProfileQrPlaceholder is before the QR code's; it carries nothing.
 */
class ProfileCardProvider
