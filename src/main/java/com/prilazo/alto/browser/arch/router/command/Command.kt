/*
 * Navigation commands: fixed Back, Root and Close singletons, plus open Route and FeatureCommand
 * bases.
 */
package com.prilazo.alto.browser.arch.router.command

sealed class Command {

    // inner navigation commands
    object Back : Command()
    object Root : Command()
    object Close : Command()

    abstract class Route : Command()

    abstract class FeatureCommand : Command()
}
