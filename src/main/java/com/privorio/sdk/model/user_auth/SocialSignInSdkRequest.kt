package com.privorio.sdk.model.user_auth
