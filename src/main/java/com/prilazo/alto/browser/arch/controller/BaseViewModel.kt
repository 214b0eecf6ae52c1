/*
 * Base view model that gives screens failure and loading LiveData, a one-way route stream and a
 * coroutine launcher. Failures thrown inside launch are posted to failure, which BaseFragment
 * observes and shows. navigate queues a command that BaseFragment collects and passes to the
 * activity's router.
 */
package com.prilazo.alto.browser.arch.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.browser.arch.coroutine.impl.DefaultCoroutineLauncher
import com.prilazo.alto.browser.arch.router.command.Command
import com.prilazo.alto.browser.arch.router.command.NavDirection
import com.prilazo.alto.browser.domain.common.entities.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent

abstract class BaseViewModel : ViewModel(), KoinComponent {

    private val _failure = MutableLiveData<Failure>()
    val failure: LiveData<Failure>
        get() = _failure

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    // Kept until the screen collects them, so a route sent from init is not lost.
    private val _routes = Channel<Command>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each command to exactly one collector, so two screens collecting at once
     * would split the commands between them.
     */
    val routes: Flow<Command>
        get() = _routes.receiveAsFlow()

    private val launcher: CoroutineLauncher by lazy {
        // postValue lets the failure handler report from any thread, not only the main one.
        DefaultCoroutineLauncher(viewModelScope) { _failure.postValue(it) }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launcher.launch(block = block)

    fun navigate(directions: NavDirections) {
        // The channel is unlimited, so trySend does not suspend and does not drop a command while
        // the channel is open.
        _routes.trySend(NavDirection.Direction(directions))
    }

    fun setLoading(loading: Boolean) {
        // Uses setValue, which LiveData allows only on the main thread.
        _loading.value = loading
    }
}
