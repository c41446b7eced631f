/*
 * Models one selectable outcome with a decimal price, and turns that price into display text in
 * the odds format chosen in app settings. setPrice parses the price text and caches the formatted
 * result in eventPriceString, using the static converters for decimal, fractional, American, Hong
 * Kong, Malay and Indonesian odds. update re-runs setPrice with another event's price when the ids
 * match. Events can also be built from a horse, and they sort by order.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Comparable<Event>
{
    private String id;
    /**
     * Stays -1 until a price is parsed; setPrice treats any negative value as having no price.
     */
    private float price = -1;
    private String name;
    private String type;

    private Game singleMarketGame;
    private Market currentMarket;

    private int order;
    private int ewAllowed;
    private float base = BASE_VALUE;
    private boolean deleted = false;

    private int nonrunner = -1;

    private String spEnabled;

    public static final float BASE_VALUE = -9999f;

    /**
     * Holds the literal text "null" whenever no usable price has been parsed.
     */
    private String eventPriceString = "null";



    /**
     * Scales the price by the power of ten that matches its printed decimals, then reduces the
     * fraction. For 2.5 the text "2.5" gives 25/10, which reduces by 5 to 5/2; the numerator then
     * drops by one denominator, giving "3/2".
     */
    public static String getFractional(float price)
    {

        String text = String.format(Locale.US, Float.toString(Math.abs(price)));
        int integerPlaces = text.indexOf('.');
        int fractionDigits = (int) Math.pow(10.0, text.length() - integerPlaces - 1);
        int newPrice = Math.round(fractionDigits * price);
        return asFraction(newPrice, fractionDigits);
    }

    public static String asFraction(long a, long b)
    {

        // The subtraction runs before string concatenation, so 5 - 2 becomes the number 3 before
        // "/" is appended.
        long gcm = gcm(a, b);
        return (a / gcm) - (b / gcm) + "/" + (b / gcm);
    }

    public static long gcm(long a, long b)
    {
        // Euclid's method for the greatest common divisor: gcm(25, 10) goes to gcm(10, 5), then
        // gcm(5, 0), which returns 5.
        return b == 0 ? a : gcm(b, a % b);
    }

    /**
     * At 2 or below the result is negative and inverted, so 1.5 gives "-200"; above 2 it is
     * positive, so 3 gives "+200". The int cast drops any fraction.
     */
    public static String getAmerican(float price)
    {
        if (price <= 2)
            return "-" + ((int) (100 / (price - 1)));
        else
            return ("+" + (int) ((price - 1) * 100));
    }

    /**
     * Splits at 2 like American odds, but without the factor of 100 and kept to three places: 1.5
     * gives "-2.000" and 3 gives "+2.000".
     */
    public static String getIndonesian(float price)
    {
        if (price <= 2)
            return "-" + new BigDecimal(1 / (price - 1)).setScale(3, RoundingMode.HALF_UP);
        else
            return "+" + new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP);
    }

    /**
     * Signs are the reverse of Indonesian: 1.5 gives "+0.500" and 3 gives "-0.500".
     */
    public static String getMalay(float price)
    {
        if (price <= 2)
            return "+" + new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP);
        else
            return "-" + new BigDecimal(1 / (price - 1)).setScale(3, RoundingMode.HALF_UP);
    }

    /**
     * Price minus one at three places, so 2.5 gives "1.500".
     */
    public static String getHongKong(float price)
    {
        return new BigDecimal(price - 1).setScale(3, RoundingMode.HALF_UP).toString();
    }

    /**
     * Shared by every getDecimal call. It prints at least two decimals, no grouping separators,
     * and a dot as the decimal point on any device locale, so 2.5 gives "2.50".
     */
    private static final DecimalFormat df = new DecimalFormat();

    static
    {
        df.setMinimumFractionDigits(2);
        df.setGroupingUsed(false);
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
    }

    public static String getDecimal(float price)
    {
        return df.format(price);
    }

    public String getEventPriceString()
    {
        return eventPriceString;
    }


    public Event()
    {
    }

    /**
     * Integer.valueOf throws NumberFormatException if the cloth number is not numeric text.
     * nonrunner starts at -2 here, not the default -1.
     */
    public Event(Horse horse) {
        type = horse.get_name();
        nonrunner = -2;
        order = Integer.valueOf(horse.getCloth().get_number());
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean deleted)
    {
        this.deleted = deleted;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public float getPrice()
    {
        return price;
    }

    /**
     * The odds type is read at call time, so a later change of type does not reformat this event
     * until setPrice runs again. Text that is not a number keeps the old price and sets the
     * display text to "null".
     */
    public void setPrice(String price)
    {
        try
        {
            this.price = Float.parseFloat(price);
            if (this.price < 0)
            {
                eventPriceString = "null";
            }
            else
            {
                switch (DataController.appSettings.getCurrentOddType())
                {
                    case DECIMAL:
                        eventPriceString = getDecimal(this.price);
                        break;
                    case FRACTIONAL:
                        eventPriceString = getFractional(this.price);
                        break;
                    case AMERICAN:
                        eventPriceString = getAmerican(this.price);
                        break;
                    case HONG_KONG:
                        eventPriceString = getHongKong(this.price);
                        break;
                    case MALAY:
                        eventPriceString = getMalay(this.price);
                        break;
                    case INDO:
                        eventPriceString = getIndonesian(this.price);
                        break;
                }
            }

        }
        catch (NumberFormatException e)
        {
            eventPriceString = "null";
        }
    }

    public float getBase()
    {
        return base;
    }

    public void setBase(float base)
    {
        this.base = base;
    }

    public int getEwAllowed()
    {
        return ewAllowed;
    }

    @JsonProperty("ew_allowed")
    public void setEwAllowed(int ewAllowed)
    {
        this.ewAllowed = ewAllowed;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int compareTo(Event another)
    {
        return order - another.getOrder();
    }

    /**
     * The price goes back through setPrice as text, so the display string is rebuilt in the
     * current odds type; an event with a different id changes nothing.
     */
    public void update(Event newEvent)
    {

        float p = newEvent.getPrice();
        if (newEvent.getId().equals(this.id))
        {
            this.setPrice(p + "");
        }
    }

    public Game getSingleMarketGame()
    {
        return singleMarketGame;
    }

    public void setSingleMarketGame(Game g)
    {
        this.singleMarketGame = g;
    }

    public Market getCurrentMarket()
    {
        return currentMarket;
    }

    public void setCurrentMarket(Market currentMarket)
    {
        this.currentMarket = currentMarket;
    }

    public int getNonrunner() {
        return nonrunner;
    }

    @JsonProperty("nonrunner")
    public void setNonrunner(int nonrunner) {
        this.nonrunner = nonrunner;
    }

    public String getSpEnabled() {
        return spEnabled;
    }

    @JsonProperty("sp_enabled")
    public void setSpEnabled(String spEnabled) {
        this.spEnabled = spEnabled;
    }
}
