package com.syrefen.auth.service
