/*
 * Wraps a device identifier string in a value type with structural equality.
 */
package device

data class DeviceId(val value: String)
