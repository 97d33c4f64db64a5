package com.syrefen.auth.entername

import auth.AuthInfo

// Every variant keeps the same screen context and auth info.
class EnterNameDeps(val context: flow.o_2, val info: AuthInfo, variant: Int)
