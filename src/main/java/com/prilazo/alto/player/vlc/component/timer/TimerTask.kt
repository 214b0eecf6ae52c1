package com.prilazo.alto.player.vlc.component.timer

import com.prilazo.alto.player.domain.component.worker.Worker

/**
 * A timer task
 */
interface TimerTask : Worker
