package presentation

/**
 * The presenter of the screen shown by the navigation host.
 */
interface Presenter
