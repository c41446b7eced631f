/*
 * Holds one race parsed from a race element of an XML card, together with its runners. init copies
 * the race element's attributes first, then reads the title, money, prizes, eligibility and
 * distance, and finally builds one Horse per Horse descendant. Each Horse receives the race type
 * already stored by initAttr, so it can pick its matching LastRunDays. Runners are kept twice, as
 * an ordered list and as a map keyed by horse name, and getEmptyMarket turns the list into a
 * Market of Event objects. Lookups take the first matching descendant, and elements read without a
 * null check throw a NullPointerException when absent.
 */
package com.renbevia.sportsbookModule.entities.horses;

import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Market;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Race {
    private String _showcase;

    private Distance Distance;

    private String _handicap;

    private String _raceType;

    private String Title;

    private Eligibility Eligibility;

    private String _numFences;

    private String _class;

    private String _id;

    private Prizes Prizes;

    private String _trackType;

    private String _maxRunners;

    private String _trifecta;

    private String _date;

    private com.renbevia.sportsbookModule.entities.horses.PenaltyValue PenaltyValue;

    private com.renbevia.sportsbookModule.entities.horses.AddedMoney AddedMoney;

    private String _time;

    /**
     * Filled together by initHorse: the list keeps every runner in document order, while the map
     * keeps only one runner per name.
     */
    private List<Horse> horseList;
    private Map<String, Horse> horseMap;

    /**
     * Not read from the race element; only setCourse assigns it.
     */
    private String course;

    private List<Event> emptyEvents;
    /**
     * Replaced by a fresh Market on every getEmptyMarket call.
     */
    private Market emptyMarket;

    public String get_showcase() {
        return _showcase;
    }

    public void set_showcase(String showcase) {
        _showcase = showcase;
    }

    public com.renbevia.sportsbookModule.entities.horses.Distance getDistance() {
        return Distance;
    }

    public void setDistance(com.renbevia.sportsbookModule.entities.horses.Distance distance) {
        Distance = distance;
    }

    public String get_handicap() {
        return _handicap;
    }

    public void set_handicap(String handicap) {
        _handicap = handicap;
    }

    public String get_raceType() {
        return _raceType;
    }

    public void set_raceType(String raceType) {
        _raceType = raceType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public com.renbevia.sportsbookModule.entities.horses.Eligibility getEligibility() {
        return Eligibility;
    }

    public void setEligibility(com.renbevia.sportsbookModule.entities.horses.Eligibility eligibility) {
        Eligibility = eligibility;
    }

    public String get_numFences() {
        return _numFences;
    }

    public void set_numFences(String numFences) {
        _numFences = numFences;
    }

    public String get_class() {
        return _class;
    }

    public void set_class(String raceClass) {
        this._class = raceClass;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public com.renbevia.sportsbookModule.entities.horses.Prizes getPrizes() {
        return Prizes;
    }

    public void setPrizes(com.renbevia.sportsbookModule.entities.horses.Prizes prizes) {
        Prizes = prizes;
    }

    public String get_trackType() {
        return _trackType;
    }

    public void set_trackType(String trackType) {
        _trackType = trackType;
    }

    public String get_maxRunners() {
        return _maxRunners;
    }

    public void set_maxRunners(String maxRunners) {
        _maxRunners = maxRunners;
    }

    public String get_trifecta() {
        return _trifecta;
    }

    public void set_trifecta(String trifecta) {
        _trifecta = trifecta;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String date) {
        _date = date;
    }

    public com.renbevia.sportsbookModule.entities.horses.PenaltyValue getPenaltyValue() {
        return PenaltyValue;
    }

    public void setPenaltyValue(com.renbevia.sportsbookModule.entities.horses.PenaltyValue penaltyValue) {
        PenaltyValue = penaltyValue;
    }

    public com.renbevia.sportsbookModule.entities.horses.AddedMoney getAddedMoney() {
        return AddedMoney;
    }

    public void setAddedMoney(com.renbevia.sportsbookModule.entities.horses.AddedMoney addedMoney) {
        AddedMoney = addedMoney;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String time) {
        _time = time;
    }

    @Override
    public String toString() {
        return "ClassPojo [_showcase = " + _showcase + ", Distance = " + Distance + ", _handicap = " + _handicap + ", _raceType = " + _raceType + ", Title = " + Title + ", Eligibility = " + Eligibility + ", _numFences = " + _numFences + ", _class = " + _class + ", _id = " + _id + ", Prizes = " + Prizes + ", _trackType = " + _trackType + ", _maxRunners = " + _maxRunners + ", _trifecta = " + _trifecta + ", _date = " + _date + ", PenaltyValue = " + PenaltyValue + ", AddedMoney = " + AddedMoney + ", _time = " + _time + "]";
    }


    /**
     * initAttr must run before initValues, because initHorse passes get_raceType to each Horse. In
     * the reverse order, a first call would hand every Horse a null race type, and no LastRunDays
     * would match.
     */
    public void init(Element raceElement) {
        initAttr(raceElement);
        initValues(raceElement);
    }

    private void initValues(Element raceElement) {
        // The title is the value of the first child node of the first Title element, so a Title
        // element with no children throws a NullPointerException.
        NodeList nodeListHorse = raceElement.getElementsByTagName("Title");
        Element titleElement = (Element) nodeListHorse.item(0);
        setTitle(titleElement.getChildNodes().item(0).getNodeValue());

        Element addedMoneyElement = (Element) raceElement.getElementsByTagName("AddedMoney").item(0);
        setAddedMoney(new AddedMoney(addedMoneyElement.getAttribute("currency"), addedMoneyElement.getAttribute("amount")));

        // PenaltyValue's constructor takes currency first, then amount.
        Element penaltyValueElement = (Element) raceElement.getElementsByTagName("PenaltyValue").item(0);
        setPenaltyValue(new PenaltyValue(penaltyValueElement.getAttribute("currency"), penaltyValueElement.getAttribute("amount")));

        // Prize lookups are scoped to the Prizes element. For example, three Prize children give
        // prizes[0..2] in document order, and the array is attached to mPrizes before setPrizes
        // stores it.
        Element prizesElement = (Element) raceElement.getElementsByTagName("Prizes").item(0);
        Prizes mPrizes = new com.renbevia.sportsbookModule.entities.horses.Prizes(prizesElement.getAttribute("currency"));
        nodeListHorse = prizesElement.getElementsByTagName("Prize");
        Prize[] prizes = new com.renbevia.sportsbookModule.entities.horses.Prize[nodeListHorse.getLength()];
        for (int j = 0; j < nodeListHorse.getLength(); j++) {
            Node nodePrize = nodeListHorse.item(j);
            Element prize = (Element) nodePrize;
            prizes[j] = new Prize(prize.getAttribute("position"), prize.getAttribute("amount"));
        }
        mPrizes.setPrize(prizes);
        setPrizes(mPrizes);

        // Eligibility is optional; without it the field stays null.
        Element eligibilityElement = (Element) raceElement.getElementsByTagName("Eligibility").item(0);
        if (eligibilityElement != null)
            setEligibility(new Eligibility(eligibilityElement.getAttribute("type")));

        // Distance has no null check, so a race without one stops parsing before any horse is
        // built.
        Element distanceElement = (Element) raceElement.getElementsByTagName("Distance").item(0);
        setDistance(new Distance(distanceElement.getAttribute("units"), distanceElement.getAttribute("value"), distanceElement.getAttribute("text")));

        // Horse elements are collected from all descendants of the race element, in document
        // order.
        nodeListHorse = raceElement.getElementsByTagName("Horse");

        initHorse(nodeListHorse);
    }

    /**
     * Builds new collections and only swaps them in at the end. If any Horse.init throws, the
     * exception propagates and the previous list and map are left unchanged.
     */
    private void initHorse(NodeList nodeListHorse) {
        List<Horse> horses = new ArrayList<>();
        Map<String, Horse> horseMap = new HashMap<>();
        for (int j = 0; j < nodeListHorse.getLength(); j++) {
            Node nodeHorse = nodeListHorse.item(j);
            Element horseElement = (Element) nodeHorse;
            Horse horse = new Horse();
            horse.init(horseElement, get_raceType());
            horses.add(horse);
            // Keyed by get_name(). Two runners with the same name leave only the later one in the
            // map, while both stay in the list.
            horseMap.put(horse.get_name(), horse);
        }
        this.setHorseList(horses);
        this.setHorseMap(horseMap);
    }

    /**
     * Copies the race element's attributes as strings with no parsing; _raceType set here is what
     * initHorse later hands to each Horse.
     */
    private void initAttr(Element raceElement) {
        set_showcase(raceElement.getAttribute("showcase"));
        set_handicap(raceElement.getAttribute("handicap"));
        set_raceType(raceElement.getAttribute("raceType"));
        set_numFences(raceElement.getAttribute("numFences"));
        set_class(raceElement.getAttribute("class"));
        set_id(raceElement.getAttribute("id"));
        set_trackType(raceElement.getAttribute("trackType"));
        set_maxRunners(raceElement.getAttribute("maxRunners"));
        set_trifecta(raceElement.getAttribute("trifecta"));
        set_date(raceElement.getAttribute("date"));
        set_time(raceElement.getAttribute("time"));
    }

    public void setHorseList(List<Horse> horseList) {
        this.horseList = horseList;
    }

    public void setHorseMap(Map<String, Horse> horseMap) {
        this.horseMap = horseMap;
    }

    public List<Horse> getHorseList() {
        return horseList;
    }

    public Map<String, Horse> getHorseMap() {
        return horseMap;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourse() {
        return course;
    }

    public List<Event> getEmptyEvents() {
        return emptyEvents;
    }

    /**
     * Builds a new Market from the current horseList on every call, so init or setHorseList must
     * have run first. Only horses with a non-null Owner become Events, in list order; for example,
     * four runners with one Owner missing yield three events.
     */
    public Market getEmptyMarket() {
        emptyMarket = new Market();
        List<Event> events = new ArrayList<>();
        for (Horse horse : horseList) {
            if (horse.getOwner() != null) {
                events.add(new Event(horse));
            }
        }
        emptyMarket.setEvent(events);
        return emptyMarket;
    }
}
