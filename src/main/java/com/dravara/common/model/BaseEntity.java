package com.dravara.common.model;

import java.io.Serializable;

/**
 * Base class of entities; serializable so they can pass through an Intent or Bundle.
 */
public class BaseEntity implements Serializable {
}
