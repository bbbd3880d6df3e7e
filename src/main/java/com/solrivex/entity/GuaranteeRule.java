/*
 * Holds only the rule id and its description, with no accessors, so only reflection-based JSON
 * mapping reads or fills them.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * A guarantee rule of a hotel (hotel.detail GuaranteeRules); the field names are the JSON keys.
 */
public class GuaranteeRule implements Serializable {

	private static final long serialVersionUID = 0;

	String GuranteeRuleId, Description;

}
