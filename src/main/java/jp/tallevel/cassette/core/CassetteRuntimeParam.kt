/*
 * Empty marker type for the optional parameter passed to the two-argument compose.
 */
package jp.tallevel.cassette.core

interface CassetteRuntimeParam
