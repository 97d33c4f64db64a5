package com.syrefen.auth.common

/**
 * What the sign-in's close use case is given for the premoderation step; its callers use none of
 * its members.
 */
class PremoderationHelper
