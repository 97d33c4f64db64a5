package com.syrefen

/**
 * The app's VK sign-in configuration, bound by the start (sentry/SentryModule): without it the VK
 * sign-in reports "Invalid service settings" when tapped. The crash reporter is set up from the
 * same settings: [dsn] is the address of its project.
 */
class VkServiceSettings(@JvmField val dsn: String? = null)
