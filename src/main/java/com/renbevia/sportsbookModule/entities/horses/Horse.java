/*
 * Turns one racehorse element of a parsed XML race card into a tree of small value objects, with
 * every attribute value kept as a string. Race.initHorse creates one Horse per Horse element and
 * calls init with the race's type. init reads the element's own attributes, then initValues looks
 * up each child by tag name and replaces the matching field through its setter. Each lookup uses
 * getElementsByTagName, which searches all descendants, and takes the first match in document
 * order. Children that are read without a null check end parsing with a NullPointerException when
 * absent, while checked ones leave their field at its default.
 */
package com.renbevia.sportsbookModule.entities.horses;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Built from one racehorse DOM element by init. Fields that start with a default instance stay
 * non-null even when initValues throws at a missing required element; the others stay null until
 * their element is read.
 */
public class Horse {
    /**
     * Set only from an Owner element; Race.getEmptyMarket leaves out any horse whose Owner is
     * still null.
     */
    private Owner Owner;

    private Age Age = new Age();

    /**
     * Keeps its default instance when the horse has no Drawn element; otherwise it is replaced
     * with one built from the stall attribute.
     */
    private Drawn Drawn = new Drawn();

    /**
     * Once initValues has passed the Tackle block, this holds one entry per Tackle descendant in
     * document order, or a zero-length array when there are none.
     */
    private Tackle[] Tackle;

    /**
     * Stays null unless a Travelled element exists.
     */
    private Travelled Travelled;

    private Trainer Trainer = new Trainer();

    private String _name;

    private JockeyColours JockeyColours;

    private String _bred;

    private FoalDate FoalDate;

    private Colour Colour;

    private Cloth Cloth = new Cloth();

    private String _id;

    private Weight Weight = new Weight();

    private Jockey Jockey;

    private FormFigures FormFigures = new FormFigures();

    /**
     * Filled from the Price element's numerator and denominator, not from a ForecastPrice element;
     * null when no Price exists.
     */
    private ForecastPrice ForecastPrice;

    /**
     * Keeps the empty-string default unless a LastRunDays element's type equals the race type
     * given to init.
     */
    private LastRunDays LastRunDays = new LastRunDays();

    private Sex Sex;

    /**
     * One entry per Breeding descendant, each with its type, name, bred and yearBorn attributes.
     */
    private Breeding[] Breeding;

    /**
     * Null unless a Rating element exists.
     */
    private Rating rating;

    /**
     * One type/value pair per RaceHistoryStat descendant; a zero-length array when none exist.
     */
    private RaceHistoryStat[] RaceHistoryStat;

    public Owner getOwner() {
        return Owner;
    }

    public void setOwner(Owner owner) {
        Owner = owner;
    }

    public com.renbevia.sportsbookModule.entities.horses.Age getAge() {
        return Age;
    }

    public void setAge(com.renbevia.sportsbookModule.entities.horses.Age age) {
        Age = age;
    }

    public com.renbevia.sportsbookModule.entities.horses.Tackle[] getTackle() {
        return Tackle;
    }

    public void setTackle(com.renbevia.sportsbookModule.entities.horses.Tackle[] tackle) {
        Tackle = tackle;
    }

    public com.renbevia.sportsbookModule.entities.horses.Travelled getTravelled() {
        return Travelled;
    }

    public void setTravelled(com.renbevia.sportsbookModule.entities.horses.Travelled travelled) {
        Travelled = travelled;
    }

    public com.renbevia.sportsbookModule.entities.horses.Trainer getTrainer() {
        return Trainer;
    }

    public void setTrainer(com.renbevia.sportsbookModule.entities.horses.Trainer trainer) {
        Trainer = trainer;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        _name = name;
    }

    public com.renbevia.sportsbookModule.entities.horses.JockeyColours getJockeyColours() {
        return JockeyColours;
    }

    public void setJockeyColours(com.renbevia.sportsbookModule.entities.horses.JockeyColours jockeyColours) {
        JockeyColours = jockeyColours;
    }

    public String get_bred() {
        return _bred;
    }

    public void set_bred(String bred) {
        _bred = bred;
    }

    public com.renbevia.sportsbookModule.entities.horses.FoalDate getFoalDate() {
        return FoalDate;
    }

    public void setFoalDate(com.renbevia.sportsbookModule.entities.horses.FoalDate foalDate) {
        FoalDate = foalDate;
    }

    public com.renbevia.sportsbookModule.entities.horses.Colour getColour() {
        return Colour;
    }

    public void setColour(com.renbevia.sportsbookModule.entities.horses.Colour colour) {
        Colour = colour;
    }

    public com.renbevia.sportsbookModule.entities.horses.Cloth getCloth() {
        return Cloth;
    }

    public void setCloth(com.renbevia.sportsbookModule.entities.horses.Cloth cloth) {
        Cloth = cloth;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public com.renbevia.sportsbookModule.entities.horses.Breeding[] getBreeding() {
        return Breeding;
    }

    public void setBreeding(com.renbevia.sportsbookModule.entities.horses.Breeding[] breeding) {
        Breeding = breeding;
    }

    public com.renbevia.sportsbookModule.entities.horses.Weight getWeight() {
        return Weight;
    }

    public void setWeight(com.renbevia.sportsbookModule.entities.horses.Weight weight) {
        Weight = weight;
    }

    public com.renbevia.sportsbookModule.entities.horses.Jockey getJockey() {
        return Jockey;
    }

    public void setJockey(com.renbevia.sportsbookModule.entities.horses.Jockey jockey) {
        Jockey = jockey;
    }

    public com.renbevia.sportsbookModule.entities.horses.FormFigures getFormFigures() {
        return FormFigures;
    }

    public void setFormFigures(com.renbevia.sportsbookModule.entities.horses.FormFigures formFigures) {
        FormFigures = formFigures;
    }

    public com.renbevia.sportsbookModule.entities.horses.ForecastPrice getForecastPrice() {
        return ForecastPrice;
    }

    public void setForecastPrice(com.renbevia.sportsbookModule.entities.horses.ForecastPrice forecastPrice) {
        ForecastPrice = forecastPrice;
    }

    public com.renbevia.sportsbookModule.entities.horses.LastRunDays getLastRunDays() {
        return LastRunDays;
    }

    public void setLastRunDays(com.renbevia.sportsbookModule.entities.horses.LastRunDays lastRunDays) {
        LastRunDays = lastRunDays;
    }

    public com.renbevia.sportsbookModule.entities.horses.Sex getSex() {
        return Sex;
    }

    public void setSex(com.renbevia.sportsbookModule.entities.horses.Sex sex) {
        Sex = sex;
    }

    @Override
    public String toString() {
        return "ClassPojo [Owner = " + Owner + ", Age = " + Age + ", Tackle = " + Tackle + ", Travelled = " + Travelled + ", Trainer = " + Trainer + ", _name = " + _name + ", JockeyColours = " + JockeyColours + ", _bred = " + _bred + ", FoalDate = " + FoalDate + ", Colour = " + Colour + ", Cloth = " + Cloth + ", _id = " + _id + ", Breeding = " + Breeding + ", Weight = " + Weight + ", Jockey = " + Jockey + ", FormFigures = " + FormFigures + ", ForecastPrice = " + ForecastPrice + ", LastRunDays = " + LastRunDays + ", Sex = " + Sex + "]";
    }

    /**
     * Attributes are read before child elements, so name, bred and id are set even if child
     * parsing throws.
     */
    public void init(Element racehorse, String raceType) {
        initAttr(racehorse);
        initValues(racehorse, raceType);
    }

    /**
     * Fields are replaced one block at a time, so when an unchecked element is missing, the
     * exception leaves earlier blocks applied and later fields at their previous values. For
     * example, with no Weight element, Cloth, FormFigures, LastRunDays, Age, Drawn and
     * RaceHistoryStat are set, but Trainer, Owner and everything after them are not.
     */
    private void initValues(Element racehorse, String raceType) {
        // Only the first Cloth descendant is used, and its number attribute becomes the cloth
        // number.
        Element cloth = (Element) racehorse.getElementsByTagName("Cloth").item(0);
        setCloth(new Cloth(cloth.getAttribute("number")));

        Element formFigures = (Element) racehorse.getElementsByTagName("FormFigures").item(0);
        // A horse on its first run has no FormFigures; it keeps the empty default.
        if (formFigures != null)
            setFormFigures(new FormFigures(formFigures.getAttribute("figures"), formFigures.getAttribute("type")));

        // Picks the first LastRunDays whose type equals raceType. For example, with raceType "B"
        // and elements (type "A", days "30") then (type "B", days "12"), the first is skipped, the
        // second sets days "12", and break ends the scan. With no match, the default stays.
        NodeList nodeListHorse = racehorse.getElementsByTagName("LastRunDays");
        for (int i = 0; i < nodeListHorse.getLength(); i++) {
            Element elementHorse = (Element) nodeListHorse.item(i);
            if (elementHorse.getAttribute("type").equals(raceType)) {
                setLastRunDays(new LastRunDays(elementHorse.getAttribute("type"), elementHorse.getAttribute("days")));
                break;
            }
        }

        Element age = (Element) racehorse.getElementsByTagName("Age").item(0);
        setAge(new Age(age.getAttribute("years")));

        // Optional: without a Drawn element, the default Drawn instance set at construction is
        // kept.
        Element drawn = (Element) racehorse.getElementsByTagName("Drawn").item(0);
        if (drawn != null) {
            setDrawn(new com.renbevia.sportsbookModule.entities.horses.Drawn(drawn.getAttribute("stall")));
        }

        // nodeListHorse is reused for each repeated tag. Sizing the array from the list length
        // means no RaceHistoryStat elements give an empty array rather than null.
        nodeListHorse = racehorse.getElementsByTagName("RaceHistoryStat");
        com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat[] raceHistoryStats = new com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat[nodeListHorse.getLength()];
        for (int i = 0; i < nodeListHorse.getLength(); i++) {
            Node nodeHorse = nodeListHorse.item(i);
            raceHistoryStats[i] = new com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat(((Element) nodeHorse).getAttribute("type"), ((Element) nodeHorse).getAttribute("value"));
        }
        setRaceHistoryStat(raceHistoryStats);

        Element weight = (Element) racehorse.getElementsByTagName("Weight").item(0);
        setWeight(new Weight(weight.getAttribute("units"), weight.getAttribute("value"), weight.getAttribute("text")));

        Element trainer = (Element) racehorse.getElementsByTagName("Trainer").item(0);
        setTrainer(new Trainer(trainer.getAttribute("nationality"), trainer.getAttribute("id"), trainer.getAttribute("name"), trainer.getAttribute("location")));

        Element owner = (Element) racehorse.getElementsByTagName("Owner").item(0);
        setOwner(new Owner(owner.getAttribute("name")));

        // The Jockey is completed, including its optional Allowance, before setJockey stores it.
        Element jockey = (Element) racehorse.getElementsByTagName("Jockey").item(0);
        com.renbevia.sportsbookModule.entities.horses.Jockey mJockey = new Jockey(jockey.getAttribute("id"), jockey.getAttribute("name"));
        // Unlike the other lookups, Allowance is searched only inside the jockey element, so an
        // Allowance elsewhere under the horse is ignored.
        Element allowance = (Element) jockey.getElementsByTagName("Allowance").item(0);
        if (allowance != null) {
            mJockey.setAllowance(new Allowance(allowance.getAttribute("units"), allowance.getAttribute("value")));
        }
        setJockey(mJockey);

        Element jockeyColours = (Element) racehorse.getElementsByTagName("JockeyColours").item(0);
        setJockeyColours(new JockeyColours(jockeyColours.getAttribute("filename"), jockeyColours.getAttribute("description")));

        // Three Tackle elements give a length-3 array whose indexes follow document order.
        nodeListHorse = racehorse.getElementsByTagName("Tackle");
        com.renbevia.sportsbookModule.entities.horses.Tackle[] tackles = new com.renbevia.sportsbookModule.entities.horses.Tackle[nodeListHorse.getLength()];
        for (int i = 0; i < nodeListHorse.getLength(); i++) {
            Node nodeHorse = nodeListHorse.item(i);
            tackles[i] = new com.renbevia.sportsbookModule.entities.horses.Tackle(((Element) nodeHorse).getAttribute("type"), ((Element) nodeHorse).getAttribute("count"));
        }
        setTackle(tackles);

        Element colour = (Element) racehorse.getElementsByTagName("Colour").item(0);
        setColour(new Colour(colour.getAttribute("type")));

        Element sex = (Element) racehorse.getElementsByTagName("Sex").item(0);
        setSex(new Sex(sex.getAttribute("type")));

        // Same pattern as Tackle: a zero-length array when there are no Breeding elements.
        nodeListHorse = racehorse.getElementsByTagName("Breeding");
        Breeding[] breedings = new Breeding[nodeListHorse.getLength()];
        for (int i = 0; i < nodeListHorse.getLength(); i++) {
            Node nodeHorse = nodeListHorse.item(i);
            breedings[i] = new Breeding(((Element) nodeHorse).getAttribute("type"), ((Element) nodeHorse).getAttribute("name"), ((Element) nodeHorse).getAttribute("bred"), ((Element) nodeHorse).getAttribute("yearBorn"));
        }
        setBreeding(breedings);

        // FoalDate is the last child read without a null check; everything after it is optional.
        Element foalDateElem = (Element) racehorse.getElementsByTagName("FoalDate").item(0);
        setFoalDate(new com.renbevia.sportsbookModule.entities.horses.FoalDate(foalDateElem.getAttribute("date")));

        Element rating = (Element) racehorse.getElementsByTagName("Rating").item(0);
        if (rating != null)
            setRating(new com.renbevia.sportsbookModule.entities.horses.Rating(rating.getAttribute("type"), rating.getAttribute("value")));

        Element travelled = (Element) racehorse.getElementsByTagName("Travelled").item(0);
        if (travelled != null)
            setTravelled(new com.renbevia.sportsbookModule.entities.horses.Travelled(travelled.getAttribute("units"), travelled.getAttribute("value")));

        // Numerator and denominator stay strings, so a price of 5/2 is stored as "5" and "2" with
        // no division.
        Element price = (Element) racehorse.getElementsByTagName("Price").item(0);
        if (price != null)
            setForecastPrice(new ForecastPrice(price.getAttribute("numerator"), price.getAttribute("denominator")));
    }

    /**
     * Touches only the racehorse element's own attributes, so no missing child element can make
     * this step fail.
     */
    private void initAttr(Element racehorse) {
        set_name(racehorse.getAttribute("name"));
        set_bred(racehorse.getAttribute("bred"));
        set_id(racehorse.getAttribute("id"));
    }

    public com.renbevia.sportsbookModule.entities.horses.Rating getRating() {
        return rating;
    }

    public void setRating(com.renbevia.sportsbookModule.entities.horses.Rating rating) {
        this.rating = rating;
    }

    public com.renbevia.sportsbookModule.entities.horses.Drawn getDrawn() {
        return Drawn;
    }

    public void setDrawn(com.renbevia.sportsbookModule.entities.horses.Drawn drawn) {
        Drawn = drawn;
    }

    public com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat[] getRaceHistoryStat() {
        return RaceHistoryStat;
    }

    public void setRaceHistoryStat(com.renbevia.sportsbookModule.entities.horses.RaceHistoryStat[] raceHistoryStat) {
        RaceHistoryStat = raceHistoryStat;
    }
}
