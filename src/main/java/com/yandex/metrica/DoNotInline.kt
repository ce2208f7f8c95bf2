package com.yandex.metrica

/**
 * Marks code that must not be inlined into its callers.
 */
annotation class DoNotInline
