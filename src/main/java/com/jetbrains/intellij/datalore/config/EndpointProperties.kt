/*
 * Turns each url, port and alias field of a given config into its own property object by
 * delegating to a bound property reference. Get and set then reach that config instance's field
 * directly.
 */
package com.jetbrains.intellij.datalore.config

import kotlin.reflect.KMutableProperty0

class EndpointUrlProperty(config: DataloreEndpointConfig) : KMutableProperty0<String> by config::url

class EndpointPortProperty(config: DataloreEndpointConfig) : KMutableProperty0<Int> by config::port

class EndpointAliasProperty(config: DataloreEndpointConfig) : KMutableProperty0<String?> by config::alias

class PublishingEndpointUrlProperty(config: DataloreEndpointConfig) : KMutableProperty0<String> by config::publishingUrl

class PublishingEndpointPortProperty(config: DataloreEndpointConfig) : KMutableProperty0<Int> by config::publishingPort

class PublishingEndpointAliasProperty(config: DataloreEndpointConfig) : KMutableProperty0<String?> by config::publishingAlias
