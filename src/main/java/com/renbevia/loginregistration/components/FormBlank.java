package com.renbevia.loginregistration.components;

/**
 * Description of a form to build; RegistrationViewCreator does not read it yet.
 */
public class FormBlank {
}
