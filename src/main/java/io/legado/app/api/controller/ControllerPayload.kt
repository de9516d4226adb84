package io.legado.app.api.controller

/**
 * The JSON body a web-API controller receives (read through ApiControllerTypeToken).
 */
class ControllerPayload
