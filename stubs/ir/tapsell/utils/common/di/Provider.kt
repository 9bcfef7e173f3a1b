// Stand-in for the mediation host's dependency provider type; nothing calls a member of it.
package ir.tapsell.utils.common.di

interface Provider<T>
