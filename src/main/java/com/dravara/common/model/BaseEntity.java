package com.dravara.common.model;

import java.io.Serializable;

/**
 * 实体类的基类，可序列化以便通过 Intent/Bundle 传递.
 */
public class BaseEntity implements Serializable {
}
