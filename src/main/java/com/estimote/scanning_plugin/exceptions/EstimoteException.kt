/*
 * Exception type with no message or cause, defined for the scanning plugin.
 */
package com.estimote.scanning_plugin.exceptions

class EstimoteException : Exception()
