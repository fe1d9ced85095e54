/*
 * Exception whose message says loadResources must be called before stores are accessed.
 */
package uk.co.zalbezo.multiplatform.store

class ResourcesNotLoadedException : Exception("Must call loadResources before accessing stores")
