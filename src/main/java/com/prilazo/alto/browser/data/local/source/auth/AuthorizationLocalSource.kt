package com.prilazo.alto.browser.data.local.source.auth

import com.prilazo.alto.browser.domain.source.Source

internal interface AuthorizationLocalSource: Source{
    /*
    Obtención de los datos de la sesión guardada
     */
    fun getToken(): String
    fun getAccount(): String
    fun getUuid(): String
}
