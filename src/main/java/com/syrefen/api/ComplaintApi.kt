package com.syrefen.api

/** The complaint call under the name the definitions use. */
typealias ComplaintApi = DefaultComplaintApi
