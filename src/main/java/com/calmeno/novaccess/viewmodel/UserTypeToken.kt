package com.calmeno.novaccess.viewmodel

import com.google.gson.reflect.TypeToken
import com.calmeno.novaccess.model.User

// GSON utils

class UserTypeToken: TypeToken<User>()
