package com.prilazo.alto.browser.domain.source

/**
 * "Parent" interface
 * Represents the source of an object, from where it can be retrieved
 */
interface Source
