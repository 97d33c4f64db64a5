package com.syrefen

/**
 * The app's VK sign-in configuration, bound only when the host configures VK: without it the VK
 * sign-in reports "Invalid service settings" when tapped.
 */
class VkServiceSettings
