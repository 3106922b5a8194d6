/*
 * Groups an observable Int index with four observable Float values, all starting at zero.
 */
package app

import androidx.compose.runtime.mutableStateOf

class FloatStates {
    val index = mutableStateOf(0)
    val first = mutableStateOf(0f)
    val second = mutableStateOf(0f)
    val third = mutableStateOf(0f)
    val fourth = mutableStateOf(0f)
}
