package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A row of the main or casino balance history: a Transaction with the operation name and, for
 * casino rows, the game, round and id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History extends Transaction {

    /**
     * The annotated setters map the snake_case JSON names; unknown JSON fields are ignored.
     */
    private String operationName;
    private String game;
    private String round;
    private String id;
    private String dateFormatter;

    public String getOperationName() {
        return operationName;
    }

    @JsonProperty("operation_name")
    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getGame() {
        return game;
    }

    @JsonProperty("game")
    public void setGame(String game) {
        this.game = game;
    }

    public String getRound() {
        return round;
    }

    @JsonProperty("round")
    public void setRound(String round) {
        this.round = round;
    }

    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is a snake_case alias for Transaction's getBetId.
     */
    public String getBet_id() {
        return getBetId();
    }

    /**
     * Throws NumberFormatException when the amount is not a number.
     */
    public float getFloatAmount() {
        // A null amount throws NullPointerException; "12.50" gives 12.5.
        return Float.parseFloat(getAmount());
    }

    public String getDateFormatter() {
        return dateFormatter;
    }

    public void setDateFormatter(String dateFormatter) {
        this.dateFormatter = dateFormatter;
    }
}
