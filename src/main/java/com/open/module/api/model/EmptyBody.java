package com.open.module.api.model;

/**
 * A request without fields, posted as "{}".
 */
public class EmptyBody {
}
